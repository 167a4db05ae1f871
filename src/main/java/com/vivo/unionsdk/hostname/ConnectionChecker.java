/*
 * Checks, as a HostnameVerifier, whether the host a TLS connection was opened for matches the
 * server's certificate. verify takes the peer certificate and hands it to verifyHost, which sends
 * input matching the static ipPattern to an exact iPAddress comparison and all other input to the
 * dNSName path. The DNS path lowercases the host, collects dNSName entries through
 * getSubjectAltNames and accepts on the first entry that matchHostname accepts. The only instance
 * state is the strictWildcards flag, fixed at construction.
 */
package com.vivo.unionsdk.hostname;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class ConnectionChecker implements HostnameVerifier {

    /**
     * Compiled once in the static block and shared by every instance.
     */
    private static final Pattern ipPattern;

    /**
     * When true, matchHostname also rejects wildcard patterns whose remaining part contains no
     * dot.
     */
    private final boolean strictWildcards;

    static {
        ipPattern = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{
        }, 145));
    }

    public ConnectionChecker(boolean strictWildcards) {
        this.strictWildcards = strictWildcards;
    }

    /**
     * Uses matches(), so the whole input must fit the pattern; a match inside a longer string does
     * not count.
     */
    public static boolean isIpAddress(String input) {
        return ipPattern.matcher(input).matches();
    }

    /**
     * Compares the literal address text with each iPAddress entry, ignoring case and without
     * parsing, so two spellings of the same address do not match; an empty entry list yields
     * false.
     */
    private boolean verifyIpAddress(String hostname, X509Certificate certificate) {
        List altNames = getSubjectAltNames(certificate, 7);
        int i = 0;
        for (int j = altNames.size(); i < j; i++) {
            if (hostname.equalsIgnoreCase((String) altNames.get(i)))
                return true;
        }
        return false;
    }

    public boolean verifyHost(String hostname, X509Certificate certificate) {
        return isIpAddress(hostname) ? verifyIpAddress(hostname, certificate) : verifyDnsName(hostname, certificate);
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            // Only element 0 of the peer chain is checked; when the peer is unverified, the
            // SSLException is caught and the host is rejected.
            return verifyHost(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    private boolean verifyDnsName(String hostname, X509Certificate certificate) {
        // Host names that are not printable ASCII are refused before any comparison, and the host
        // is lowercased with a fixed locale so case mapping does not depend on the device's
        // language.
        if (!isPrintableAscii(hostname)) {
            return false;
        }

        hostname = hostname.toLowerCase(Locale.US);
        List<String> altNames = getSubjectAltNames(certificate, 2);
        int i = 0;
        for (int j = altNames.size(); i < j; i++) {
            if (matchHostname(hostname, altNames.get(i)))
                return true;
        }
        return false;
    }

    // Subject alternative name types: 2 = dNSName, 7 = iPAddress
    private static List getSubjectAltNames(X509Certificate certificate, int type) {
        // Each entry is a list whose element 0 is the type code and element 1 the value. Entries
        // that are null, shorter than two, of another type or with a null value are skipped. A
        // parse failure or a certificate without the extension gives an empty list instead of an
        // error.
        ArrayList result = new ArrayList();
        try {
            Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (List<?> next : subjectAltNames) {
                if (next != null && next.size() >= 2) {
                    Integer it = (Integer) next.get(0);
                    if (it != null && it.intValue() == type) {
                        String name = (String) next.get(1);
                        if (name != null)
                            result.add(name);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean matchHostname(String hostname, String pattern) {
        // Both strings must be non-empty and pass the decoded start and end checks before any
        // matching; anything that fails them falls through to the final false.
        if (hostname != null && hostname.length() != 0 && !hostname.startsWith(Base64DecryptUtils.decrypt(new byte[]{
        }, 236))
                && !hostname.endsWith(Base64DecryptUtils.decrypt(new byte[]{
        }, 58))
                && pattern != null && pattern.length() != 0 && !pattern.startsWith(HexDecryptUtils.decrypt(new byte[]{
        }, 217))
                && !pattern.endsWith(HexDecryptUtils.decrypt(new byte[]{
        }, 102))) {
            // A '.' is appended to either side that lacks the decoded ending, so both strings end
            // the same way before they are compared.
            if (!hostname.endsWith(Base64DecryptUtils.decrypt(new byte[]{
            }, 170)))
                hostname += '.';
            if (!pattern.endsWith(Base64DecryptUtils.decrypt(new byte[]{
            }, 53)))
                pattern += '.';
            // The pattern is checked for printable ASCII only here, after the append, and is
            // lowercased so the plain equality below is case-insensitive.
            if (!isPrintableAscii(pattern)) {
                return false;
            }
            pattern = pattern.toLowerCase(Locale.US);
            if (!pattern.contains(HexDecryptUtils.decrypt(new byte[]{
            }, 73)))
                return hostname.equals(pattern);
            // A wildcard is honoured only as the decoded leading prefix with no further '*' after
            // index 0; any other placement falls through to false.
            if (pattern.startsWith(HexDecryptUtils.decrypt(new byte[]{
            }, 88)) && pattern.indexOf('*', 1) == -1) {
                if (hostname.length() < pattern.length()) {
                    return false;
                }
                if (HexDecryptUtils.decrypt(new byte[]{
                }, 178).equals(pattern)) {
                    return false;
                }
                if (strictWildcards) {
                    // Drops the first two characters and the trailing dot, then requires a dot in
                    // what remains.
                    String patternSuffix = pattern.substring(2, pattern.length() - 1);
                    if (patternSuffix.indexOf('.') < 0) {
                        return false;
                    }
                }
                String suffix = pattern.substring(1);
                if (!hostname.endsWith(suffix)) {
                    return false;
                }
                int suffixStartIndexInHostname = hostname.length() - suffix.length();
                // The wildcard may cover only one label. For host x.y.example.com. and suffix
                // .example.com., the suffix starts at 16 - 13 = 3, lastIndexOf('.', 2) finds the
                // dot at 1, and the match is rejected.
                if (suffixStartIndexInHostname > 0 &&
                        hostname.lastIndexOf('.', suffixStartIndexInHostname - 1) != -1) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public static boolean isPrintableAscii(String string) {
        if (string == null) {
            return false;
        }
        for (char c : string.toCharArray()) {
            // Rejects space, control characters below it, and everything from 127 up, which covers
            // DEL and all non-ASCII characters; null is rejected, and an empty string passes.
            if (c <= ' ' || c >= 127) {
                return false;
            }
        }
        return true;
    }

}
