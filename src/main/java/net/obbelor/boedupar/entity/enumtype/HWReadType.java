/*
 * Maps UnReaded and Readed to integer codes 0 and 1, returned by value().
 */
package net.obbelor.boedupar.entity.enumtype;

public enum HWReadType
{
    UnReaded(0),Readed(1);

    private int value;

    HWReadType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }
}
