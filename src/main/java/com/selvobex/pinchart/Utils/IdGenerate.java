package com.selvobex.pinchart.Utils;

import java.util.UUID;

public class IdGenerate {
    // Used as a file name for converted PDF pages, so it must not repeat.
    public static String generateUniqueID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
