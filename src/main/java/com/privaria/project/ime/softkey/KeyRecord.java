/*
 * Pairs a SoftKey with an integer key id.
 */
package com.privaria.project.ime.softkey;

class KeyRecord {
	SoftKey softKey;

	int keyId;
}
