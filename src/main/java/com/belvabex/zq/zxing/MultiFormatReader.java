/*
 * Puts ZXing core's reader behind the SDK's own hint and result types. decode converts the SDK
 * hints into a core hint map, runs the single core reader, and wraps the core result in the SDK's
 * Result. A missing barcode surfaces as core's NotFoundException.
 */
package com.belvabex.zq.zxing;

import com.google.zxing.NotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes any of the formats in the hints, over ZXing core's MultiFormatReader.
 */
public final class MultiFormatReader {
    private final com.google.zxing.MultiFormatReader core = new com.google.zxing.MultiFormatReader();

    /** NotFoundException when no barcode is found. */
    public Result decode(BinaryBitmap image, Map<DecodeHintType, Object> hints) throws NotFoundException {
        return new Result(core.decode(image.core, coreHints(hints)));
    }

    /**
     * Null hints give an empty map, not null.
     */
    static Map<com.google.zxing.DecodeHintType, Object> coreHints(Map<DecodeHintType, Object> hints) {
        Map<com.google.zxing.DecodeHintType, Object> core = new EnumMap<>(com.google.zxing.DecodeHintType.class);
        if (hints == null) {
            return core;
        }
        for (Map.Entry<DecodeHintType, Object> hint : hints.entrySet()) {
            // Core expects its own format enum, so a POSSIBLE_FORMATS collection is converted
            // element by element. Each element must be an SDK BarcodeFormat, or the cast throws.
            if (hint.getKey() == DecodeHintType.POSSIBLE_FORMATS && hint.getValue() instanceof Collection) {
                List<com.google.zxing.BarcodeFormat> formats = new ArrayList<>();
                for (Object format : (Collection<?>) hint.getValue()) {
                    formats.add(((BarcodeFormat) format).core());
                }
                core.put(com.google.zxing.DecodeHintType.POSSIBLE_FORMATS, formats);
            } else {
                // Every other hint maps to the core constant of the same name, with its value
                // unchanged. This includes a POSSIBLE_FORMATS value that is not a Collection.
                core.put(com.google.zxing.DecodeHintType.valueOf(hint.getKey().name()), hint.getValue());
            }
        }
        return core;
    }
}
