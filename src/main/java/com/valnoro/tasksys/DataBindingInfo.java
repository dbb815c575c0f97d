package com.valnoro.tasksys;

/**
 * Databinding Information used by Data Binding Framework.
 */
public class DataBindingInfo {
}
