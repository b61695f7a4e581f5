/*
 * Empty class with no members or behaviour in the shown code.
 */
package com.misatia.xstd;

public class DataBindingTriggerClass {
}
