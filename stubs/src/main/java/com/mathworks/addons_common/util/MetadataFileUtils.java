// Stand-in for the host's add-on metadata file: an XML element holding name, identifier, version, type and downloadUrl elements.
package com.mathworks.addons_common.util;

import java.nio.file.Path;

import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

public final class MetadataFileUtils {
    private MetadataFileUtils() {
    }

    public static String getDownloadUrl(Path metadataFile) throws DocumentException {
        return get(metadataFile, "downloadUrl");
    }

    public static String getName(Path metadataFile) throws DocumentException {
        return get(metadataFile, "name");
    }

    public static String get(Path metadataFile, String element) throws DocumentException {
        String value = new SAXReader().read(metadataFile.toFile()).getRootElement().elementTextTrim(element);
        if (value == null) {
            throw new DocumentException("The metadata file has no " + element);
        }
        return value;
    }
}
