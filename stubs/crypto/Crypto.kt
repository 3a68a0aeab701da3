// Stand-in for the crypto library's provider selection interfaces.
package crypto

import java.security.GeneralSecurityException
import java.security.Provider

interface ProviderFactory {
    @Throws(GeneralSecurityException::class)
    fun getProvider(s: String): Any?
}

/** Makes the engine for [name] from [provider]; a null provider means the default one. */
fun interface ProviderLookup {
    fun create(name: String, provider: Provider?): Any?
}
