package io.michaelrocks.libphonenumber.android.p;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneNumberDesc;

/**
 * Matches a national number against a number description's pattern (the library's
 * internal.MatcherApi, under this copy's names).
 */
public interface NumberMatcher {
  /**
   * Whether the number matches the description's national number pattern; with
   * allowPartialMatches a match of the number's start is enough.
   */
  boolean matches(CharSequence number, PhoneNumberDesc numberDesc, boolean allowPartialMatches);
}
