/*
 * Holds one static SLF4J logger, fetched once from LogUtils; never instantiated.
 */
package clas.wissclasses;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

public final class ClassAttributesLog {
	public static final Logger LOGGER = LogUtils.getLogger();
	private ClassAttributesLog() {}
}
