package com.dordevio.StormTheCastle.Publishers.Requests;

/**
 * Generic base whose only member is a public response of type T.
 */
public class PublisherRequest<T>
{
    public T response;
}
