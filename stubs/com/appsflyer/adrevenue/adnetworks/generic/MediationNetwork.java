// Stand-in for AppsFlyer's MediationNetwork.
package com.appsflyer.adrevenue.adnetworks.generic;

/**
 * Only googleadmob is listed; the SDK's enum names many more networks.
 */
public enum MediationNetwork {
    googleadmob
}
