package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Identifies an object and its data for use as a disk cache key.
 */
public interface CacheKey {

  /**
   * Strings must always be turned into digest bytes with this one encoding, so equal keys produce
   * equal digests.
   */
  Charset CHARSET = Charset.forName("UTF-8");

  /**
   * Updates {@code messageDigest} with the data that uniquely identifies this object.
   *
   * @param messageDigest to be updated with byte data that uniquely identifies this object.
   */
  void updateDiskCacheKey(MessageDigest messageDigest);

  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}
