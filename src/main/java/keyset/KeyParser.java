/*
 * Turns one serialized key of a keyset into a key.
 */
package keyset;

import crypto.Key;

import java.security.GeneralSecurityException;

public interface KeyParser {

    Key parse(RecordSource serialization) throws GeneralSecurityException;
}
