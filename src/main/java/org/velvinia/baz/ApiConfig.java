/*
 * Package-wide, fixed-size list of backend base URLs holding one entry.
 */
package org.velvinia.baz;

import java.util.Arrays;
import java.util.List;

public abstract class ApiConfig {
  static List baseUrls =Arrays.asList("https://backend.example/");
}
