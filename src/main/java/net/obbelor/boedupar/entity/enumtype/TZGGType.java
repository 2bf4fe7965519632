/*
 * Maps Tongzhi, Huodongjianxun and Xiaoneixinwen to integer codes 1, 2 and 3 via value().
 */
package net.obbelor.boedupar.entity.enumtype;

public enum TZGGType
{
    Tongzhi(1), Huodongjianxun(2), Xiaoneixinwen(3);

    private int value;

    TZGGType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }
}
