package com.obvinor.servant.beans;

/**
 * The voice package part of a {@link ServantProductData}.
 */
public class ServantVoicePackage {
}
