/*
 * One link of an IntHashMap bucket chain: an int key, its value and the next node in the same
 * bucket.
 */
package unnamed;

class HashNode {

	int key;
	Object value;
	HashNode next;
}
