// Stand-in for SVGAPlayer's SVGAVideoEntity (not served): this stand-in reads no SVGA data, so an entity holds no frames.
package com.opensource.svgaplayer;

/** A parsed animation; here always empty. */
public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
