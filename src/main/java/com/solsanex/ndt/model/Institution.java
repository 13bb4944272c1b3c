/*
 * Read-only holder of an institution's id, name and url. No constructor or setter here assigns
 * them.
 */
package com.solsanex.ndt.model;

public class Institution {
    private String institutionId;
    private String institutionName;
    private String institutionUrl;

    public String getInstitutionId() {
        return institutionId;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public String getInstitutionUrl() {
        return institutionUrl;
    }
}
