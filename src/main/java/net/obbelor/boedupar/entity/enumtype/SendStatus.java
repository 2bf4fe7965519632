/*
 * Maps Sended, Canceled and TimeSend to integer codes 0, 1 and 2 via value().
 */
package net.obbelor.boedupar.entity.enumtype;

public enum SendStatus
{
    Sended(0),Canceled(1),TimeSend(2);

    private int value;

    SendStatus(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }
}
