/*
 * Uses the same codes as HWReadType: UnReaded is 0 and Readed is 1, via value().
 */
package net.obbelor.boedupar.entity.enumtype;

public enum ReadType
{
    UnReaded(0),Readed(1);

    private int value;

    ReadType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }
}
