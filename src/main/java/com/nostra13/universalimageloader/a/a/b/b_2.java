package com.nostra13.universalimageloader.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/**
 * Names disk cache files by the hash code of the image URI.
 */
public class b_2 extends HashCodeFileNameGenerator {
}
