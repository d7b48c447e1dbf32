/*
 * Maps int keys to objects by separate chaining: each bucket holds a singly linked HashNode list,
 * and the bucket is the key with its sign bit cleared, modulo the table length. put grows the
 * table to 2n+1 buckets once the count reaches three quarters of the capacity.
 */
package unnamed;

public class IntHashMap {

	private HashNode[] buckets;
	private int count;
	private int threshold;

	public IntHashMap(int initialCapacity) {
		// A capacity below 1 becomes 1, so the modulo never divides by zero. Capacity 1 gives
		// threshold 0, so the first put grows the table to 3.
		initialCapacity = Math.max(1, initialCapacity);
		buckets = new HashNode[initialCapacity];
		threshold = (initialCapacity * 3) >> 2;
	}

	public Object get(int key) {
		final HashNode[] tab = buckets;
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;
		for (HashNode entry = tab[index]; entry != null; entry = entry.next) {
			if (entry.key == key) {
				return entry.value;
			}
		}
		return null;
	}

	private void rehash() {
		int oldCapacity = buckets.length;
		HashNode[] oldData = buckets;
		int newCapacity = oldCapacity * 2 + 1;
		HashNode[] newData = new HashNode[newCapacity];
		threshold = (newCapacity * 3) >> 2;
		buckets = newData;

		for (int i = oldCapacity; i-- > 0;) {
			for (HashNode old = oldData[i]; old != null;) {
				HashNode e = old;
				old = old.next;
				// Nodes are relinked, not copied, and pushed onto the front of their new chain.
				int index = ((e.key & 0x7FFFFFFF) % newCapacity);
				e.next = newData[index];
				newData[index] = e;
			}
		}
	}

	public Object put(int key, Object value) {
		final HashNode[] tab = buckets;
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;
		Object old;
		for (HashNode entry = tab[index]; entry != null; entry = entry.next) {
			if (entry.key == key) {
				old = entry.value;
				entry.value = value;
				return old;
			}
		}
		// Checked only for new keys. After rehash the threshold is above count, so the recursive
		// put inserts into the larger table.
		if (count >= threshold) {
			rehash();
			old = put(key, value);
		} else {
			HashNode m = new HashNode();
			m.key = key;
			m.value = value;
			// New nodes go to the front of the chain.
			m.next = tab[index];
			tab[index] = m;
			++count;
			old = null;
		}
		return old;
	}
}
