/*
 * Maps NO and YES to integer codes 0 and 1, returned through value().
 */
package net.obbelor.boedupar.entity.enumtype;

public enum QuesFlag
{
    NO(0),YES(1);

    private int value;

    QuesFlag(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }
}
