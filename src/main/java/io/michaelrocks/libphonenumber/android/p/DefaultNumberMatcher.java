/*
 * Checks whether a phone number matches the national number regex of a metadata description,
 * compiling each regex once through a cache of up to 100 patterns. create builds an instance with
 * its own cache. matches skips empty patterns, gets the compiled Pattern from the cache and
 * delegates the test to matchesPattern.
 */
package io.michaelrocks.libphonenumber.android.p;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneNumberDesc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The default implementation of {@link NumberMatcher}. It makes use of {@link PatternCache} to reduce
 * the overhead of recompiling the same regular expressions.
 *
 */
public final class DefaultNumberMatcher implements NumberMatcher {

  private final PatternCache patternCache;

  private DefaultNumberMatcher() {
    patternCache = new PatternCache(100);
  }

  /**
   * Factory method for this class.
   */
  public static NumberMatcher create() {
    return new DefaultNumberMatcher();
  }

  /**
   * The number must match from its first character, and a match on a prefix only counts when
   * allowPartialMatches is set. With the pattern "\d{3}", "12345" passes only if partial matches
   * are allowed, while "ab123" fails either way.
   */
  private static boolean matchesPattern(CharSequence number, Pattern pattern, boolean allowPartialMatches) {
    Matcher matcher = pattern.matcher(number);
    if (!matcher.lookingAt()) {
      return false;
    }
    return matcher.matches() || allowPartialMatches;
  }

  /**
   * Returns whether the number matches the national number pattern of the given description.
   * An empty pattern never matches.
   */
  @Override
  public boolean matches(CharSequence number, PhoneNumberDesc validation, boolean allowPartialMatches) {
    String pattern = validation.getNationalNumberPattern();
    // An empty regex matches at the start of any input, so without this check every number would
    // pass when partial matches are allowed.
    if (pattern.length() == 0) {
      return false;
    }
    Pattern compiledPattern = patternCache.compile(pattern);
    return matchesPattern(number, compiledPattern, allowPartialMatches);
  }

}
