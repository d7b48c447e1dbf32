/*
 * Replaces Random's generator with a 64-bit xorshift whose state is the seed itself. next(bits)
 * masks the low bits of nextLong(), and the other overrides build on next or nextLong.
 */
package unnamed;

import java.util.Random;

public class FastRandom
        extends Random {

    private long state;

    public FastRandom() {
        setSeed(System.currentTimeMillis());
    }

    public FastRandom(long seed) {
        setSeed(seed);
    }

    @Override
    protected int next(int numberOfBits) {
        if (numberOfBits <= 0) {
            throw new IllegalArgumentException("FastRandom.nextInt() numberOfBits must be positive");
        }
        long bigInt = nextLong();
        // Keeps the low numberOfBits bits, e.g. 24 gives a value from 0 to 16777215.
        bigInt &= (1L << numberOfBits) - 1L;
        return (int) bigInt;
    }

    @Override
    public double nextDouble() {
        // Joins 26 and 27 random bits into a 53-bit value and divides by 2^53, giving a double in
        // [0, 1).
        long i = (((long) next(26) << 27) + next(27));
        return i / (double) (1L << 53);
    }

    @Override
    public float nextFloat() {
        return next(24) / ((float) (1 << 24));
    }

    @Override
    public int nextInt() {
        return (int) nextLong();
    }

    @Override
    public int nextInt(int n) {
        // The remainder lies strictly between -n and n, so its absolute value falls in [0, n) for
        // positive n; n of zero throws ArithmeticException.
        return Math.abs(nextInt() % n);
    }

    // xorshift step
    @Override
    public long nextLong() {
        // Each call shifts by 21, 35 and 4 and stores the result as the new state.
        long x = state;
        x ^= (x << 21);
        x ^= (x >>> 35);
        x ^= (x << 4);
        return state = x;
    }

    @Override
    public void setSeed(long seed) {
        this.state = seed;
    }
}
