/*
 * An empty marker interface that other view interfaces, such as ListView, extend.
 */
package com.solsanex.lib.view;

public interface MvpView {

}
