/*
 * Holds one compile-time constant flag; as a static final boolean it is inlined wherever it is
 * read.
 */
package com.obletec.bplusc.httpservice.config;

/**
 * 调试开关
 */
public class DebugConfig {
	public static final boolean DEBUG = false;
}
