/*
 * Starts an Android keystore key spec builder for the given alias with a fixed purposes value of
 * 12.
 */
package keygen;

import android.security.keystore.KeyGenParameterSpec;

/** @noinspection ALL*/
public abstract class KeyGenSpecFactory {

    public static KeyGenParameterSpec.Builder createBuilder(java.lang.String keyStoreAlias) {
        return new KeyGenParameterSpec.Builder (keyStoreAlias, 12);
    }
}
