/*
 * Decides which auth failures the session manager ignores: a 401 whose URL path is exactly the
 * bean-versions endpoint. Any other code or path counts as a real failure.
 */
package com.velrero.blackmirror.common;

import java.net.URI;

final class SessionInvalidationPolicy {
  private static final String BEAN_VERSIONS_PATH =
      "/api/v4/user/bean_warehouse/bean/versions";

  private SessionInvalidationPolicy() {}

  /**
   * Only the path is compared, so a query string is ignored. A 403, a null or empty URL, or an
   * unparsable URL returns false.
   */
  public static boolean shouldIgnoreAuthFailure(int httpCode, String url) {
    if (httpCode != 401 || url == null || url.length() == 0) {
      return false;
    }
    try {
      return BEAN_VERSIONS_PATH.equals(URI.create(url).getPath());
    } catch (IllegalArgumentException ignored) {
      return false;
    }
  }
}
