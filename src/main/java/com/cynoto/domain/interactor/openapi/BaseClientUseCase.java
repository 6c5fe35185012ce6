/*
 * Turns request parameters into open-API calls. Each method picks one OpenApiRepository request
 * variant, hands its result and the subscriber to the inherited execute, and returns the
 * Subscription, which the caller keeps to unsubscribe.
 */
package com.cynoto.domain.interactor.openapi;

import com.cynoto.domain.interactor.UseCase;
import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.repository.OpenApiRepository;

import rx.Subscriber;
import rx.Subscription;

public class BaseClientUseCase extends UseCase {

    /**
     * Protected so that subclasses can build their own repository requests.
     */
    protected final OpenApiRepository openApiRepository;

    public BaseClientUseCase(OpenApiRepository openApiRepository) {
        this.openApiRepository = openApiRepository;
    }

    public Subscription execute(RequestParams parameter, Subscriber subscriber) {
        return execute(openApiRepository.requstOpenApi(parameter), subscriber);
    }

    public Subscription execute(RequestParams parameter, ApiMapper mapper, Subscriber subscriber) {
        return execute(openApiRepository.requstOpenApi(parameter, mapper), subscriber);
    }

    /**
     * Because the subscriber comes first, this varargs form does not collide with the two-argument
     * overload above it. A call with no parameters passes an empty array on.
     */
    public Subscription execute(Subscriber subscriber, RequestParams... parameters) {
        return execute(openApiRepository.requstMultiOpenApi(parameters), subscriber);
    }

    public Subscription executeMulti(Subscriber subscriber, RequestParams... parameters) {
        return execute(openApiRepository.requstMultiOpenApiForResponseModel(parameters), subscriber);
    }

    /**
     * This and executeMultiRequest take the same arguments and differ only in which repository
     * method receives the mapper.
     */
    public Subscription executeMultiApi(Subscriber subscriber, ApiMapper mapper, RequestParams... parameters) {
        return execute(openApiRepository.requstMultiOpenApiWithMapper(mapper, parameters), subscriber);
    }

    public Subscription executeMultiRequest(Subscriber subscriber, ApiMapper mapper, RequestParams... parameters) {
        return execute(openApiRepository.multiApiComposeRequest(mapper, parameters), subscriber);
    }

}
