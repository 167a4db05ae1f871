/*
 * Integer ad-type constants; the values 1, 2 and 8 are distinct powers of two.
 */
package app.ad.core;

public interface AdType {
    int AD_WEBSITE = 1;
    int AD_APP_DOWNLOADER = 2;
    int AD_RPK = 8;
}
