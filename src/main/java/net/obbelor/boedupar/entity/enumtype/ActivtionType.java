/*
 * Maps UnAct and Act to integer codes 0 and 1, read back through value().
 */
package net.obbelor.boedupar.entity.enumtype;

public enum ActivtionType
{
    UnAct(0),Act(1);

    private int value;

    ActivtionType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }
}
