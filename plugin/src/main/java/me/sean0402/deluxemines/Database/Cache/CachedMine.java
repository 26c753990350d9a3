/*
 * Empty class used as the value type of the mine cache.
 */
package me.sean0402.deluxemines.Database.Cache;

public class CachedMine {
}
