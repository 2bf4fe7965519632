/*
 * Maps XiaTian to 1 and DongTian to 2, so value() differs from ordinal(): XiaTian has ordinal 0.
 */
package net.obbelor.boedupar.entity.enumtype;

public enum SeasonType
{
    XiaTian(1), DongTian(2);

    private int value;

    SeasonType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }
}
