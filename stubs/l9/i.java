// Stand-in for the crypto library's engine factory interface.
package l9;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public interface i {
    Object v(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
