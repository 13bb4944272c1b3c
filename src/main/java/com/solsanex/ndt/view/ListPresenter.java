/*
 * Empty interface in the view package that declares no methods.
 */
package com.solsanex.ndt.view;

public interface ListPresenter {
}
