/*
 * Gives an item the single text used to show it.
 */
package com.solsanex.ndt.model.detect;

public interface IShowable {
    String getName();
}
