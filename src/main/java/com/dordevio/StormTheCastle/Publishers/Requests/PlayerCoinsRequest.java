package com.dordevio.StormTheCastle.Publishers.Requests;

/**
 * Parameterless request whose inherited response field is a Float.
 */
public class PlayerCoinsRequest extends PublisherRequest<Float>
{
    public PlayerCoinsRequest()
    {
        super();
    }
}
