/*
 * Bit-mask constants for a flags int: single bits 0 to 3, 5 and 6, plus combined masks for bits 1
 * and 2 and for bits 5 and 6.
 */
package ipod;

public class SongFlags
{
    public final static int FLAGS_NONE = 0;
    public final static int FLAG_BIT0 = 1; // 0000 0001
    public final static int FLAG_BIT1  = 1<<1; // 0000 0010
    public final static int FLAG_BIT2  = 1<<2; // 0000 0100
    /**
     * Equals 6, binary 0000 0110.
     */
    public final static int FLAGS_BITS_1_2  = FLAG_BIT1 | FLAG_BIT2;
    public final static int FLAG_BIT3 = 1<<3;// 0000 1000
    public final static int FLAG_BITS_5 = 1<<5;// 0010 0000
    public final static int FLAG_BIT6 = 1<<6; // 0100 0000

    /**
     * Equals 96, binary 0110 0000.
     */
    public final static int FLAGS_BITS_5_6 = FLAG_BIT6|FLAG_BITS_5;
}
