/*
 * Describes the screen sizes a publication can ship layout XML for and picks the best matching XML
 * file in a folder for a device id. Each XmlTypes constant holds a point size, a scale multiplier
 * and a phone flag, from which pixel size, display name and XML file name derive.
 * getXmlFileForDevice lists the folder's .xml files and walks a fixed fallback order within the
 * phone or tablet family, and getQualifiedFilename adds the matching @Nx suffix to asset names for
 * scaled types.
 */
package com.allalin.twixlreader.views.detail.article.util;

import com.allalin.twixlreader.shared.kits.TWXFileKit;

import java.util.List;

@SuppressWarnings("ALL")
public class TWXPublicationUtil {

    public enum XmlTypes {

        /**
         * Arguments are width and height in points, pixel multiplier and phone flag; for example
         * PHONE_M is 667 by 375 at times 2, so 1334 by 750 pixels.
         */
        PHONE_S(568, 320, 2, true),
        PHONE_M(667, 375, 2, true),
        PHONE_L(736, 414, 3, true),

        TABLET_ANDROID7(1024, 600, 1, false),
        TABLET_ANDROID10(1280, 800, 1, false),

        TABLET_IPAD(1024, 768, 1, false);


        private final int width;
        private final int height;
        private final int multiplier;
        private final boolean isPhone;

        XmlTypes(int width, int height, int multiplier, boolean isPhone) {
            this.width = width;
            this.height = height;
            this.multiplier = multiplier;
            this.isPhone = isPhone;
        }

        public int getRawWidth() {
            return width;
        }

        public int getRawHeight() {
            return height;
        }

        /**
         * Scaled pixel width; PHONE_L gives 736 times 3, which is 2208.
         */
        public int getWidth() {
            return width * getMultiplier();
        }

        public int getHeight() {
            return height * getMultiplier();
        }

        public int getMultiplier() {
            return multiplier;
        }

        /**
         * Built from the raw sizes, so PHONE_S is "568x320", not its scaled pixel size.
         */
        public String getName() {
            return width + "x" + height;
        }

        /**
         * Generated the correct filename based on the width and height.
         *
         * @return filename string
         */
        public String filename() {
            // Only the 1024 by 768 type uses the plain publication.xml name; TABLET_ANDROID7
            // shares width 1024, but its height 600 gives publication_1024x600.xml.
            if (width == 1024 && height == 768) {
                return "publication.xml";
            }
            else {
                return "publication_" + getName() + ".xml";
            }
        }

        public boolean isPhone() {
            return isPhone;
        }
    }

    /**
     * Return the publication XML type for the specified size type.
     *
     * @param sizeType static size specification of the xml type
     */

    @SuppressWarnings("WeakerAccess")
    public static XmlTypes getPublicationXmlType(XmlTypes sizeType) {
        // Returns the argument as is; no mapping is applied.
        return sizeType;
    }

    /**
     * Returns the correct XML name for the specified XML file and the current phone type.
     *
     * @param path     path where the xml file exists
     * @param deviceId which device id to look for
     * @return the filename if found
     */
    public static String getXmlFileForDevice(String path, String deviceId) {
        // Matching below is by exact file name through List.contains, so listed names must match
        // the generated ones including case.
        List<String> allXMLFiles = TWXFileKit.listContentsOfPath(path, ".xml");

        // Get correct xml file
        if (deviceId.equalsIgnoreCase("android10")) {
            // Tablet order is its own size, then the other tablet size, then publication.xml.
            if (allXMLFiles.contains(XmlTypes.TABLET_ANDROID10.filename())) {
                return XmlTypes.TABLET_ANDROID10.filename();
            }
            else if (allXMLFiles.contains(XmlTypes.TABLET_ANDROID7.filename())) {
                return XmlTypes.TABLET_ANDROID7.filename();
            }
            else if (allXMLFiles.contains(XmlTypes.TABLET_IPAD.filename())) {
                return XmlTypes.TABLET_IPAD.filename();
            }
        }
        else if (deviceId.equalsIgnoreCase("android7")) {
            // Same order as above with the two tablet sizes swapped.
            if (allXMLFiles.contains(XmlTypes.TABLET_ANDROID7.filename())) {
                return XmlTypes.TABLET_ANDROID7.filename();
            }
            else if (allXMLFiles.contains(XmlTypes.TABLET_ANDROID10.filename())) {
                return XmlTypes.TABLET_ANDROID10.filename();
            }
            else if (allXMLFiles.contains(XmlTypes.TABLET_IPAD.filename())) {
                return XmlTypes.TABLET_IPAD.filename();
            }
        }
        else if (deviceId.equalsIgnoreCase("phone_l")) {
            // Phones try their own size first and stay within the phone family; phone_l falls back
            // downward to phone_m and then phone_s.
            if (allXMLFiles.contains(XmlTypes.PHONE_L.filename())) {
                return XmlTypes.PHONE_L.filename();
            }
            else if (allXMLFiles.contains(XmlTypes.PHONE_M.filename())) {
                return XmlTypes.PHONE_M.filename();
            }
            else if (allXMLFiles.contains(XmlTypes.PHONE_S.filename())) {
                return XmlTypes.PHONE_S.filename();
            }
        }
        else if (deviceId.equalsIgnoreCase("phone_m")) {
            if (allXMLFiles.contains(XmlTypes.PHONE_M.filename())) {
                // phone_m tries the smaller phone_s before phone_l.
                return XmlTypes.PHONE_M.filename();
            }
            else if (allXMLFiles.contains(XmlTypes.PHONE_S.filename())) {
                return XmlTypes.PHONE_S.filename();
            }
            else if (allXMLFiles.contains(XmlTypes.PHONE_L.filename())) {
                return XmlTypes.PHONE_L.filename();
            }
        }
        else if (deviceId.equalsIgnoreCase("phone_s")) {
            if (allXMLFiles.contains(XmlTypes.PHONE_S.filename())) {
                // phone_s has nothing smaller, so it steps up to phone_m and then phone_l.
                return XmlTypes.PHONE_S.filename();
            }
            else if (allXMLFiles.contains(XmlTypes.PHONE_M.filename())) {
                return XmlTypes.PHONE_M.filename();
            }
            else if (allXMLFiles.contains(XmlTypes.PHONE_L.filename())) {
                return XmlTypes.PHONE_L.filename();
            }
        }
        // Unknown device ids, and folders holding none of the candidates, give null.
        return null;
    }

    public static String getQualifiedFilename(String originalFilename, XmlTypes xmlType) {
        // PDF names are never suffixed, whatever the type.
        if (TWXFileKit.getExtension(originalFilename).equalsIgnoreCase("pdf")) {
            return originalFilename;
        }
        else {
            // A null type, or a multiplier of 1 as on every tablet type, keeps the name as is.
            if (xmlType == null || xmlType.getMultiplier() <= 1) {
                return originalFilename;
            }
            else {
                if (!originalFilename.contains("@" + xmlType.getMultiplier() + "x" + ".")) {
                    int p = originalFilename.lastIndexOf('.');
                    if (p != -1) {
                        String name = originalFilename.substring(0, p);
                        name += "@" + xmlType.getMultiplier() + "x";
                        return name + originalFilename.substring(p);
                    }
                    else {
                        // A name without any dot has no place for the suffix and is returned
                        // unchanged.
                        return originalFilename;
                    }
                }
                else {
                    return originalFilename;
                }
            }
        }
    }

    /**
     * Rounds the specified dimension to the nearest integer.
     */
    public static int getEffectiveDimension(double dimension, XmlTypes xmlType) {
        // Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2; xmlType does not
        // affect the result.
        return (int) Math.round(dimension);
    }
}
