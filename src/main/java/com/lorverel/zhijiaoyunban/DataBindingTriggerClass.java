package com.lorverel.zhijiaoyunban;

/**
 * Declares no fields or methods, so it carries no state or behavior.
 */
public class DataBindingTriggerClass {
  // Intentionally empty.
}
