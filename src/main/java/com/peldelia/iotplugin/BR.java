package com.peldelia.iotplugin;

/**
 * Binding resource ids of this module. The layouts declare no variables, so only _all, the id that
 * stands for "every property changed", is defined.
 */
public class BR {
  public static final int _all = 0;
}
