/*
 * One AREA of a client-side image map, kept by textOnlyPreview to list the map's links.
 */
package org.gardelia.Bobby;

class textOnlyPreviewCIMAP {
    String href;
    String alt;

    textOnlyPreviewCIMAP(String href, String alt) {
	this.href = href;
	this.alt = alt;
    }
}
