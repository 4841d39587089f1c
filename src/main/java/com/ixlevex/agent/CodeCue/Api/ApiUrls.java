/*
 * Holds no members. ApiCalls writes each path inline.
 */
package com.ixlevex.agent.CodeCue.Api;

public class ApiUrls {
}
