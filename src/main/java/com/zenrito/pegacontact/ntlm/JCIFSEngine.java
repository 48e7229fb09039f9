/*
 * Implements HttpClient's NTLMEngine on top of jcifs. generateType1Msg builds the opening
 * negotiate message with a fixed set of flags. generateType3Msg decodes the server's Base64 type 2
 * challenge and builds the authenticate reply from it. Both return Base64 text, and the scheme
 * calls type 1 first, then type 3 with the challenge it received.
 */
package com.zenrito.pegacontact.ntlm;

import java.io.IOException;

import jcifs.ntlmssp.NtlmFlags;
import jcifs.ntlmssp.Type1Message;
import jcifs.ntlmssp.Type2Message;
import jcifs.ntlmssp.Type3Message;
import jcifs.util.Base64;

import org.apache.http.impl.auth.NTLMEngine;
import org.apache.http.impl.auth.NTLMEngineException;

/**
 * NTLM messages for HttpClient's NTLMScheme, built by jcifs.
 */
public class JCIFSEngine implements NTLMEngine {
    /**
     * The negotiate flags ask for 56- and 128-bit keys, NTLM2 session security and always-sign,
     * and request the target name.
     */
    private static final int TYPE_1_FLAGS = NtlmFlags.NTLMSSP_NEGOTIATE_56
            | NtlmFlags.NTLMSSP_NEGOTIATE_128
            | NtlmFlags.NTLMSSP_NEGOTIATE_NTLM2
            | NtlmFlags.NTLMSSP_NEGOTIATE_ALWAYS_SIGN
            | NtlmFlags.NTLMSSP_REQUEST_TARGET;

    public String generateType1Msg(final String domain, final String workstation) throws NTLMEngineException {
        Type1Message type1Message = new Type1Message(TYPE_1_FLAGS, domain, workstation);
        return Base64.encode(type1Message.toByteArray());
    }

    /**
     * Answers the server's challenge; the target type flags of the challenge are not echoed.
     */
    public String generateType3Msg(final String username, final String password, final String domain,
                                   final String workstation, final String challenge) throws NTLMEngineException {
        Type2Message type2Message;
        try {
            // A malformed challenge raises IOException while it is parsed; it is rethrown as
            // NTLMEngineException, the only checked exception this interface method declares.
            type2Message = new Type2Message(Base64.decode(challenge));
        } catch (final IOException exception) {
            throw new NTLMEngineException("Invalid NTLM type 2 message", exception);
        }
        int type2Flags = type2Message.getFlags();
        // XOR with 0xffffffff gives the complement of the two target-type bits, so the AND clears
        // just those bits and keeps every other flag the server offered.
        int type3Flags = type2Flags
                & (0xffffffff ^ (NtlmFlags.NTLMSSP_TARGET_TYPE_DOMAIN | NtlmFlags.NTLMSSP_TARGET_TYPE_SERVER));
        // The jcifs constructor takes the arguments in a different order from this method's
        // parameters: password, then domain, then username.
        Type3Message type3Message = new Type3Message(type2Message, password, domain, username, workstation, type3Flags);
        return Base64.encode(type3Message.toByteArray());
    }
}
