/*
 * Declares one callback with no arguments and no result, which implementers supply.
 */
package com.mirezo.live;

public interface MyInterface {
    public void myAction();
}
