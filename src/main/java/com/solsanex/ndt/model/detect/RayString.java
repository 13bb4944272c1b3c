/*
 * Wraps one name as an IShowable option. Equality looks only at the name and matches either a
 * plain String or another RayString with an equal name. A null name never equals anything.
 */
package com.solsanex.ndt.model.detect;

public class RayString implements IShowable{
    private String name;
    public RayString(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    // 仅需要比较name
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof String) {
            return name != null && name.equals(obj);
        } else if (obj instanceof RayString) {
            RayString rs = (RayString) obj;
            return name != null && name.equals(rs.getName());
        }
        return false;
    }
}
