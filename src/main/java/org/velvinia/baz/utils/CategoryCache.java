package org.velvinia.baz.utils;

import java.util.List;

/**
 * The live tv categories of the last loaded configuration.
 */
public class CategoryCache {

    public static List tvCategories;
}
