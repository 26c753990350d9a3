package me.sean0402.seanslib.Base;

import me.sean0402.seanslib.Collection.SerializedMap;

/**
 * Something that can be written to a configuration
 */
public interface ConfigSerializable {

    /**
     * The values to write, each under its key.
     */
    SerializedMap serialize();
}
