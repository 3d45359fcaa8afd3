/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.garritec.nclex;

public class DataBindingTriggerClass {}
