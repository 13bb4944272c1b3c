/*
 * Holds a film blackness as a BigDecimal and shows it with one decimal in the default locale; for
 * example, 3 shows as 3.0, and some locales use a comma.
 */
package com.solsanex.ndt.model.detect.ray;

import com.solsanex.ndt.model.detect.IShowable;

import java.math.BigDecimal;
import java.util.Locale;

public class Blackness implements IShowable {
    private BigDecimal value;

    public Blackness(BigDecimal value) {
        this.value = value;
    }
    @Override
    public String getName() {
        return String.format(Locale.getDefault(), "%.1f", value.doubleValue());
    }

    public BigDecimal getValue() {
        return value;
    }
}
