package jc.io.net.http.kitten.pages.impl;

/**
 * HTTP status codes with their reason phrases, covering the standard codes, WebDAV extensions and
 * codes used by particular servers and services. The numeric code is not unique across constants:
 * 103, 420, 451 and 499 each appear twice. A lookup by number therefore has to decide which
 * constant wins, and adding a constant with an existing number makes such a lookup ambiguous. Code
 * that turns a number back into a constant by scanning values() in declaration order will find the
 * standard entry first, because the service-specific duplicates are declared further down.
 */
public enum JcEHttpStatusCode {

  /**
   * Placeholder with code 0 for a status that has not been set or could not be recognised; 0 is
   * not a valid HTTP status, so nothing should send it on the wire.
   */
  $INVALID$(0, "[Invalid]"),

  /** The client SHOULD continue with its request. This interim response is used to inform the client that the initial part of the request has been received and has not yet been rejected by the server.The server MUST send a final response after the request has been completed. */
  _100_CONTINUE(100, "Continue"),

  /** The server understands and is willing to comply with the client's request, via the Upgrade message header field, for a change in the application protocol being used on this connection. */
  _101_SWITCHING_PROTOCOLS(101, "Switching Protocols"),

  /** Proposed extension to HTTP; uses 102 status code when the server has received and is processing the request, but no response is available yet. This prevents the client from timing out and assuming the request was lost. See RFC 2518. */
  _102_PROCESSING(102, "Processing ", "WebDAV; RFC 2518"),

  /** The response code 103 is only specified to be used in the contet of the "Link" HTTP header field. Unlike for existing 1xx level status codes, it can carry other HTTP header fields, historically used in the past with a 200 OK status as not to break HTTP/1.0. In the example used in RFC 8297, it carries a Link: uTlk for load preload's preloading, and historically carried a link for load prerenderer's prediction hint, another standard-to-be by WHATWG. */
  @SuppressWarnings("javadoc") _103_EARLY_HINTS(103, "Early Hints ", "RFC 8297"),

  /** The request has succeeded. The information returned with the response is dependent on the method used in the request:
  GET An entity corresponding to the requested resource is sent in the response;
  HEAD The response must only contain the header information and no Entity-Body;
  POST An entity describing or containing the result of the action; */
  _200_OK(200, "OK"),

  /** The request has been fulfilled and resulted in a new resource being created. The newly created resource can be referenced by the URI(s) returned in the entity of the response, with the most specific URI for the resource given by a Location header field. The response must include an entity containing a list of resource characteristics and location(s) from which the user or user agent can choose the one most appropriate. The entity format is specified by the media type given in the Content-Type header field. The default is text/html. If the status code is unknown, it should be treated as with erro code 400 (bad request). */
  _201_CREATED(201, "Created"),

  /** The request has been accepted for processing, but the processing has not been completed. */
  _202_ACCEPTED(202, "Accepted"),

  /** The returned metainformation in the entity-header is not the definitive set available from the origin server, but is gathered from a local or a third-party copy. The set presented may be a subset or superset of the original version. */
  @SuppressWarnings("javadoc") _203_NON_AUTHORITATIVE_INFORMATION(203, "Non-Authoritative Information ", "since HTTP/1.1"),

  /** The server has fulfilled the request but there is no new information to send back. If the client is a user agent, it should not change its document view from that which caused the request to be sent. This response is primarily intended to allow input for actions to take place without causing a change to the user agent's active document view. The new or updated metainformation (see section 10) should be applied to the document currently in the user agent's active view. */
  _204_NO_CONTENT(204, "No Content"),

  /**The server has fulfilled the request and the user agent should reset the document view which caused the request to be sent. */
  _205_RESET_CONTENT(205, "Reset Content"),

  /**The server has fulfilled the partial GET request for the resource. */
  @SuppressWarnings("javadoc") _206_PARTIAL_CONTENT(206, "Partial Content ", "RFC 7233"),

  /**Multiple status codes. The message body that follows is an XML message and can contain a number of separate response codes, depending on how many subrequests were made */
  @SuppressWarnings("javadoc") _207_MULTI_STATUS(207, "Multi-Status ", "WebDAV; RFC 4918"),

  /**The members of a DAV binding have already been enumerated in a previous reply to this request, and are not being included again. */
  @SuppressWarnings("javadoc") _208_ALREADY_REPORTED(208, "Already Reported ", "WebDAV; RFC 5842"),

  /**The server has fulfilled a request for the resource, and the response is a representation of the result of one or more instance-manipulations applied to the current instance. */
  @SuppressWarnings("javadoc") _226_IM_USED(226, "IM Used ", "RFC 3229"),

  /**The requested resource corresponds to any one of a set of representations, each with its own specific location, and agent- driven negotiation information (section 12) is being provided so that the user (or user agent) can select a preferred representation and redirect its request to that location. Unless it was a HEAD request, the response should include an entity containing a list of resource characteristics and location(s) from which the user or user agent can choose the one most appropriate. The entity format is specified by the media type given in the Content-Type header field. Depending upon the format and the capabilities of the user agent, selection of the most appropriate choice may be performed automatically. However, this specification does not define any standard for such automatic selection. If the server has a preferred choice of representation, it should include the specific URL for that representation in the Location field; user agents may use the Location field value for automatic redirection. This response is cacheable unless indicated otherwise.  */
  _300_MULTIPLE_CHOICES(300, "Multiple Choices"),

  /**The requested resource has been assigned a new permanent URI and any future references to this resource should use one of the returned URIs. Clients with link editing capabilities should automatically relink references to the Request-URI to one or more of the new references returned by the server, where possible. This response is cacheable unless indicated otherwise. The new permanent URI should be given by the Location field in the response. Unless the request method was HEAD, the entity of the response should contain a short hypertext note with a hyperlink to the new URI(s).  */
  _301_MOVED_PERMANENTLY(301, "Moved Permanently"),

  /**The requested resource resides temporarily under a different URI. Since the redirection may be altered on occasion, the client should continue to use the Request-URI for future requests. This response is only cacheable if indicated by a Cache-Control or Expires header field. The temporary URI should be given by the Location field in the response. Unless the request method was HEAD, the entity of the response should contain a short hypertext note with a hyperlink to the new URI(s).  */
  _302_FOUND(302, "Found"),

  /**The response to the request can be found under a different URI and should be retrieved using a GET method on that resource. This method exists primarily to allow the output of a POST-activated script to redirect the user agent to a selected resource. The new URI is not a substitute reference for the originally requested resource. The 303 response must not be cached, but the response to the second (redirected) request might be cacheable. The different URI should be given by the Location field in the response. Unless the request method was HEAD, the entity of the response should contain a short hypertext note with a hyperlink to the new URI(s).  */
  @SuppressWarnings("javadoc") _303_SEE_OTHER(303, "See Other ", "since HTTP/1.1"),

  /** If the client has performed a conditional GET request and access is allowed, but the document has not been modified, the server should respond with this status code. The 304 response must not contain a message-body, and thus is always terminated by the first empty line after the header fields. The response must include the following header fields: Date, unless its omission is required by section 14.18.1 If a clockless origin server obeys these rules, and proxies and clients add their own Date to any response received without one (as already specified by [RFC 1945], section 10.6, proxies must use the Date header field in a 304 response to update any matching stored response with the same Etag), origin servers are encouraged to send Date headers. Et entity which appeared in the Etag and/or Content-Location of a response previously sent by the origin server must have the same Etag and/or Content Location values in a 304 response. Etc. If the conditional GET used a strong cache validator (see section 13.3.3), the response should not include other entity-headers.  Otherwise (i.e., the conditional GET used a weak validator), the response must not include other entity-headers; this prevents inconsistencies between cached entity-bodies and update headers. Etc, An Expires header field must be included in the 304 response if and only if it would have been sent in a 200 response to the same request. If a 304 response indicates an entity not currently cached, then the cache must disregard the response and repeat the request without the conditional. If a cache uses a received 304 response to update a cache entry, the cache must update the entry to reflect any new field values given in the response.  */
  @SuppressWarnings("javadoc") _304_NOT_MODIFIED(304, "Not Modified ", "RFC 7232"),

  /**The requested resource must be accessed through the proxy given by the Location field. The Location field gives the URI of the proxy. The recipient is expected to repeat the request via the proxy. */
  @SuppressWarnings("javadoc") _305_USE_PROXY(305, "Use Proxy ", "since HTTP/1.1"),

  /**No code: The 306 status was defined in a previous version of the specification, but is no longer used.  */
  @SuppressWarnings("javadoc") _306_SWITCH_PROXY(306, "Switch Proxy"),

  /**The requested resource resides temporarily under a different URI. Since the redirection MUST be repeated using the same HTTP method on the new URI, the client should continue to use the Request-URI for future requests. The temporary URI MUST be given by the Location field in the response. Unless the request method was HEAD, the entity of the response contains a short hypertext note with a hyperlink to the new URI(s). Note: RFC 1945 and RFC 2068 specify that the client is not allowed to change the method on the redirected request. However, most existing user agent implementations treat 302 as if it were a 303 response, performing a GET on the Location field-value regardless of the original request method. The status codes 303 and 307 have been added for servers that wish to make unambiguously clear which kind of reaction is expected of the client. */
  @SuppressWarnings("javadoc") _307_TEMPORARY_REDIRECT(307, "Temporary Redirect ", "since HTTP/1.1"),

  /**Permanent Redirect: RFC 7538: This document defines the HTTP Status Code 308 (Permanent Redirect) to allow clients to more easily resolve the ambiguity between the 301 and 302 status codes when performing automatic redirection of a POST request.  */
  @SuppressWarnings("javadoc") _308_PERMANENT_REDIRECT(308, "Permanent Redirect ", "RFC 7538"),

  /**The request could not be understood by the server due to malformed syntax. The client should not repeat the request without modifications. */
  _400_BAD_REQUEST(400, "Bad Request"),

  /**The request requires user authentication. The response must include a WWW-Authenticate header field containing a challenge applicable to the requested resource. The client may repeat the request with a suitable Authorization header field. If the request already included Authorization credentials, then the 401 response indicates that authorization has been refused for those credentials. If the 401 response contains the same challenge as the prior response, and the user agent has already attempted authentication at least once, then the user should be presented the entity that was given in the response, since that entity may include relevant diagnostic information.  */
  @SuppressWarnings("javadoc") _401_UNAUTHORIZED(401, "Unauthorized ", "RFC 7235"),

  /**This code is reserved for future use. (no client can handle it)   */
  _402_PAYMENT_REQUIRED(402, "Payment Required"),

  /**The server understood the request, but is refusing to fulfill it. Authorization will not help and the request SHOULD NOT be repeated. If the request method was not HEAD and the server wishes to make public why the request has not been fulfilled, it should describe the reason for the refusal in the entity. If the server does not wish to make this information available to the client, the status code 404 (Not Found) can be used instead. */
  _403_FORBIDDEN(403, "Forbidden"),

  /**The server has not found anything matching the Request-URI. No indication is given of whether the condition is temporary or permanent. The 410 (Gone) status code should be used if the server knows, through some internally configurable mechanism, that an old resource is permanently unavailable and has no forwarding address. This status code is commonly used when the server does not wish to reveal exactly why the request has been refused, or when no other response is applicable. */
  _404_NOT_FOUND(404, "Not Found"),

  /**The method specified in the Request-Line is not allowed for the resource identified by the Request-URI. The response must include an Allow header field containing a list of valid methods for the requested resource.  */
  _405_METHOD_NOT_ALLOWED(405, "Method Not Allowed"),

  /**The resource identified by the request is only capable of generating response entities which have content characteristics not acceptable according to the accept headers sent in the request. Unless it was a HEAD request, the response should include an entity containing a list of available entity characteristics and location(s) from which the user or user agent can choose the one most appropriate. The entity format is specified by the media type given in the Content-Type header field. Depending upon the format and the capabilities of the user agent, selection of the most appropriate choice may be performed automatically. However, this specification does not define any standard for such automatic selection. Note: HTTP/1.1 servers are allowed to return responses which are not acceptable according to the accept headers sent in the request. In some cases, this may even be preferable to sending a 406 response. User agents are encouraged to inspect the headers of an incoming response to determine if it is acceptable.  */
  _406_NOT_ACCEPTABLE(406, "Not Acceptable"),

  /**This code is similar to 401 (Unauthorized), but indicates that the client must first authenticate itself with the proxy. The proxy must return a Proxy-Authenticate header field containing a challenge applicable to the proxy for the requested resource. The client may repeat the request with a suitable Proxy-Authorization header field. */
  @SuppressWarnings("javadoc") _407_PROXY_AUTHENTICATION_REQUIRED(407, "Proxy Authentication Required ", "RFC 7235"),

  /**The client did not produce a request within the time that the server was prepared to wait. The client may repeat the request without modifications at any later time. */
  _408_REQUEST_TIMEOUT(408, "Request Timeout"),

  /**The request could not be completed due to a conflict with the current state of the resource. This code is only allowed in situations where it is expected that the user might be able to resolve the conflict and resubmit the request. The response body should include enough information for the user to recognize the source of the conflict. Ideally, the response entity would include enough information for the user or user agent to fix the problem; however, that may not be possible and is not required. Conflicts are most likely to occur in response to a PUT request. For example, if versioning were being used and the entity being PUT included changes to a resource which conflict with those made by an earlier (third-party) request, the server might use the 409 response to indicate that it can't complete the request. In this case, the response entity would likely contain a list of the differences between the two versions in a format defined by the response Content-Type.  */
  _409_CONFLICT(409, "Conflict"),

  /**The requested resource is no longer available at the server and no forwarding address is known. This condition is expected to be considered permanent. Clients with link editing capabilities should delete references to the Request-URI after user approval. If the server does not know, or has no facility to determine, whether or not the condition is permanent, the status code 404 (Not Found) should be used instead. This response is cacheable unless indicated otherwise. (can be used to tell google bot that they should remove a url from their index)   */
  _410_GONE(410, "Gone"),

  /**The server refuses to accept the request without a defined Content-Length. The client may repeat the request if it adds a valid Content-Length header field containing the length of the message-body in the request message. */
  _411_LENGTH_REQUIRED(411, "Length Required"),

  /**The precondition given in one or more of the request-header fields evaluated to false when it was tested on the server. This response code allows the client to place preconditions on the current resource meta-information (header field data) and thus prevent the requested method from being applied to a resource other than the one intended. */
  @SuppressWarnings("javadoc") _412_PRECONDITION_FAILED(412, "Precondition Failed ", "RFC 7232"),

  /**The server is refusing to process a request because the request entity is larger than the server is willing or able to process. The server may close the connection to prevent the client from continuing the request. If the condition is temporary, the server should include a Retry-After header field to indicate that it is temporary and after what time the client may try again.   */
  @SuppressWarnings("javadoc") _413_PAYLOAD_TOO_LARGE(413, "Payload Too Large ", "RFC 7231"),

  /**The server is refusing to service the request because the Request-URI is longer than the server is willing to interpret. This rare condition is only likely to occur when a client has improperly converted a POST request to a GET request with long query information, when the client has descended into a URI "black hole" of redirection (e.g., a redirected URI prefix that points to a suffix of itself), or when the server is under attack by a client attempting to exploit security holes present in some servers using fixed-length buffers for reading or manipulating the Request-URI.  */
  @SuppressWarnings("javadoc") _414_URI_TOO_LONG(414, "URI Too Long ", "RFC 7231"),

  /**The server is refusing to service the request because the entity of the request is in a format not supported by the requested resource for the requested method.  */
  _415_UNSUPPORTED_MEDIA_TYPE(415, "Unsupported Media Type"),

  /**A server SHOULD return a response with this status code if a request included a Range request-header field (section 14.35) and none of the range-specifier values in this field overlap the current extent of the selected resource, and the request did not include an If-Range request-header field. (For byte-ranges, this means that the first-byte-pos of all of the byte-range-spec values were greater than the current length of the selected resource.) When this status code is returned for a byte-range request, the response should include a Content-Range entity-header field specifying the current length of the selected resource (see section 14.16). This response must not use the multipart/byteranges content-type.  */
  @SuppressWarnings("javadoc") _416_RANGE_NOT_SATISFIABLE(416, "Range Not Satisfiable ", "RFC 7233"),

  /**The expectation given in an Expect request-header field (see section 14.20) could not be met by this server, or, if the server is a proxy, the server has unambiguous evidence that the request could not be met by the next-hop server.  */
  _417_EXPECTATION_FAILED(417, "Expectation Failed"),

  /**Any attempt to brew coffee with a teapot should result in the error code "418 I'm a teapot". The resulting entity body may be short and stout.  */
  @SuppressWarnings("javadoc") _418_IM_A_TEAPOT(418, "I'm a teapot ", "RFC 2324"),

  /**421 (Misdirected Request) The request was directed at a server that is not able to produce a response. This can be sent by a server that is not configured to produce responses for the combination of scheme and authority that are included in the request URI.  */
  @SuppressWarnings("javadoc") _421_MISDIRECTED_REQUEST(421, "Misdirected Request ", "RFC 7540"),

  /**The server understands the content type of the request entity (hence a 415(Unsupported Media Type) status code is inappropriate), and the syntax of the request entity is correct (thus a 400 (Bad Request) status code is inappropriate) but was unable to process the contained instructions. For example, this error condition may occur if an XML request body contains well-formed (i.e., syntactically correct), but semantically erroneous, XML instructions. */
  @SuppressWarnings("javadoc") _422_UNPROCESSABLE_ENTITY(422, "Unprocessable Entity ", "WebDAV; RFC 4918"),

  /**The source or destination resource of a method is locked.  */
  @SuppressWarnings("javadoc") _423_LOCKED(423, "Locked ", "WebDAV; RFC 4918"),

  /**The method could not be performed on the resource because the requested action depended on another action and that action failed. For example, if a command in a PROPPATCH method fails, then, at minimum, the rest of the commands will also fail with 424 Failed Dependency.  */
  @SuppressWarnings("javadoc") _424_FAILED_DEPENDENCY(424, "Failed Dependency ", "WebDAV; RFC 4918"),

  /**The server refuses to perform the request using the current protocol but might be willing to do so after the client upgrades to a different protocol. The server MUST send an Upgrade header field in a 426 response to indicate the required protocol(s)  */
  _426_UPGRADE_REQUIRED(426, "Upgrade Required"),

  /**The origin server requires the request to be conditional. Intended to prevent the 'lost update' problem, where a client GETs a resource's state, modifies it, and PUTs it back to the server, when meanwhile a third party has modified the state on the server, leading to a conflict.  */
  @SuppressWarnings("javadoc") _428_PRECONDITION_REQUIRED(428, "Precondition Required ", "RFC 6585"),

  /**The user has sent too many requests in a given amount of time. Intended for use with rate-limiting schemes.  */
  @SuppressWarnings("javadoc") _429_TOO_MANY_REQUESTS(429, "Too Many Requests ", "RFC 6585"),

  /**The server is unwilling to process the request because either an individual header field, or all the header fields collectively, are too large.  */
  @SuppressWarnings("javadoc") _431_REQUEST_HEADER_FIELDS_TOO_LARGE(431, "Request Header Fields Too Large ", "RFC 6585"),

  /**A server operator has received a legal demand to deny access to a resource or to a set of resources that includes the requested resource. The code 451 was chosen as a reference to the novel Fahrenheit 451 (see the Acknowledgements in the RFC).  */
  @SuppressWarnings("javadoc") _451_UNAVAILABLE_FOR_LEGAL_REASONS(451, "Unavailable For Legal Reasons ", "RFC 7725"),

  /**The server encountered an unexpected condition which prevented it from fulfilling the request. */
  _500_INTERNAL_SERVER_ERROR(500, "Internal Server Error"),

  /**The server does not support the functionality required to fulfill the request. This is the appropriate response when the server does not recognize the request method and is not capable of supporting it for any resource. */
  _501_NOT_IMPLEMENTED(501, "Not Implemented"),

  /**The server, while acting as a gateway or proxy, received an invalid response from the upstream server it accessed in attempting to fulfill the request. */
  _502_BAD_GATEWAY(502, "Bad Gateway"),

  /**The server is currently unable to handle the request due to a temporary overloading or maintenance of the server. The implication is that this is a temporary condition which will be alleviated after some delay. If known, the length of the delay may be indicated in a Retry-After header. If no Retry-After is given, the client SHOULD handle the response as it would for a 500 response. Note: The existence of the 503 status code does not imply that a server must use it when becoming overloaded. Some servers may wish to simply refuse the connection. */
  _503_SERVICE_UNAVAILABLE(503, "Service Unavailable"),

  /**The server, while acting as a gateway or proxy, did not receive a timely response from the upstream server specified by the URI (e.g. HTTP, FTP, LDAP) or some other auxiliary server (e.g. DNS) it needed to access in attempting to complete the request. Note: Note to administrators: If the timeout received is from another HTTP 1.1 server, and they wish to permit the extended timeout feature, then it must send an "Expect: 100-continue" on its request header. */
  _504_GATEWAY_TIMEOUT(504, "Gateway Timeout"),

  /**The server does not support, or refuses to support, the HTTP protocol version that was used in the request message. The server is indicating that it is unable or unwilling to complete the request using the same major version as the client. The response should contain an entity describing why that version is not supported and what other protocols are supported by that server.  */
  _505_HTTP_VERSION_NOT_SUPPORTED(505, "HTTP Version Not Supported"),

  /**Content negotiation for the request results in a circular reference.  */
  @SuppressWarnings("javadoc") _506_VARIANT_ALSO_NEGOTIATES(506, "Variant Also Negotiates ", "RFC 2295"),

  /**The server is unable to store the representation needed to complete the request.  */
  @SuppressWarnings("javadoc") _507_INSUFFICIENT_STORAGE(507, "Insufficient Storage ", "WebDAV; RFC 4918"),

  /**The server terminated an operation because it encountered an infinite loop while processing a request with "Depth: infinity". This status indicates that the entire operation failed.  */
  @SuppressWarnings("javadoc") _508_LOOP_DETECTED(508, "Loop Detected ", "WebDAV; RFC 5842"),

  /**Further extensions to the request are required for the server to fulfill it.  */
  @SuppressWarnings("javadoc") _510_NOT_EXTENDED(510, "Not Extended ", "RFC 2774"),

  /**The client needs to authenticate to gain network access. Intended for use by intercepting proxies used to control access to the network (e.g., "captive portals" used to require agreement to Terms of Service before granting full Internet access via a Wi-Fi hotspot). */
  @SuppressWarnings("javadoc") _511_NETWORK_AUTHENTICATION_REQUIRED(511, "Network Authentication Required ", "RFC 6585"),

  /** Used in the resumable requests proposal to resume aborted PUT or POST requests. */
  _103_CHECKPOINT(103, "Checkpoint"),

  /** A deprecated response used by the Spring Framework when a method has failed. */
  @SuppressWarnings("javadoc") _420_METHOD_FAILURE(420, "Method Failure ", "Spring Framework"),

  /**Returned by the Twitter Search and Trends API when the client is being rate limited. Other services may wish to implement the 429 Too Many Requests response code instead. */
  @SuppressWarnings("javadoc") _420_ENHANCE_YOUR_CALM(420, "Enhance Your Calm ", "Twitter"),

  /**The user requested a resource that did not pass the parent management policy. */
  @SuppressWarnings("javadoc") _450_BLOCKED_BY_WINDOWS_PARENTAL_CONTROLS(450, "Blocked by Windows Parental Controls ", "Microsoft"),


  /** Returned by ArcGIS for Server. A code of 498 indicates an expired or otherwise invalid token. */
  @SuppressWarnings("javadoc") _498_INVALID_TOKEN(498, "Invalid Token ", "Esri"),

  /** Returned by ArcGIS for Server. A code of 499 indicates that a token is required but was not submitted.  */
  @SuppressWarnings("javadoc") _499_TOKEN_REQUIRED(499, "Token Required ", "Esri"),
  /** Used by Apache bandwidth limit addon */
  @SuppressWarnings("javadoc") _509_BANDWIDTH_LIMIT_EXCEEDED(509, "Bandwidth Limit Exceeded ", "Apache Web Server/cPanel"),

  /** Used by Pantheon web platform to indicate a site that has been frozen due to inactivity. */
  @SuppressWarnings("javadoc") _530_SITE_IS_FROZEN(530, "Site is frozen"),



  /** Network read timeout error (undefined != 598 in specs) */
  @SuppressWarnings("javadoc") _598_NETWORK_READ_TIMEOUT_ERROR(598, "Network read timeout error", "Informal convention"),


  //  UNNUMBERED STATI UNDOCUMENTED
  /** Returned by ASP.NET if the client’s session expired and a default “redirectToLoginPage” isn’t set. */
  @SuppressWarnings("javadoc") _440_LOGIN_TIME_OUT(440, "Login Time-out"),

  /** A Microsoft extension. The request should be retried after performing the appropriate action. */
  @SuppressWarnings("javadoc") _449_RETRY_WITH(449, "Retry With"),

  /** No such code seen at specs: Used in Exchange ActiveSync when either a more efficient server is available or the server cannot access the users’ mailbox. The client is supposed to re-run the HTTP Autodiscover operation and find a more appropriate server. */
  @SuppressWarnings("javadoc") _451_REDIRECT(451, "Redirect"),

  /** Nginx. used to indicate that the server has returned no information to the client and closed the connection (useful as a deterrent for malware). */
  @SuppressWarnings("javadoc") _444_NO_RESPONSE(444, "No Response"),
  /** Nginx. Client sent an invalid client certificate.
   * [when the client sends an expired, revoked or misconfigured certificate]
   */
  @SuppressWarnings("javadoc") _495_SSL_CERTIFICATE_ERROR(495, "SSL Certificate Error"),
  /** Nginx. Client did not provide required client certificate. [when the client fails to send a client certificate when one is required] */
  @SuppressWarnings("javadoc") _496_SSL_CERTIFICATE_REQUIRED(496, "SSL Certificate Required"),
  /** Nginx. when client sends an http request to an https port (redirected to the error code 400). */
  @SuppressWarnings("javadoc") _497_HTTP_REQUEST_SENT_TO_HTTPS_PORT(497, "HTTP Request Sent to HTTPS Port"),
  /** Nginx. when the client terminates a request before the server responds. */
  @SuppressWarnings("javadoc") _499_CLIENT_CLOSED_REQUEST(499, "Client Closed Request"),



//  CLOUDFLARE


  /**This error is returned when CloudFlare was able to connect to the origin web server, but the origin web server returned an "Unknown Error".
   * The most likely reason for this is that the origin webserver is running Internet Information Services (IIS)
   * and CloudFlare was able to connect to the origin web server through HTTPS but the server threw a fatal error
   * probably as a result of a wild card SSL certificate not being properly installed at the origin webserver.
   * Another potential reason for this error is an untrapped fatal error in PHP code. */
  @SuppressWarnings("javadoc") _520_UNKNOWN_ERROR(520, "Unknown Error"),


  /**This error is returned when CloudFlare was not able to connect to the origin web server.
   * The most likely reason for this is that the origin web server is not running an HTTP service
   * and CloudFlare was not able to connect on the port specified in the DNS settings of the domain. */
  @SuppressWarnings("javadoc") _521_WEB_SERVER_IS_DOWN(521, "Web Server Is Down"),

  /**This error is returned when CloudFlare was not able to connect to the origin web server. The most likely reason for this is that CloudFlare was not able to complete a TCP connection to the origin server within a reasonable time. Other
   * possible reasons are: packet loss or latency between CloudFlare's server(s) and the origin web server, a firewall running on the server that is interfering with the server making TCP connections, the origin web server is changing SSL certificate and the change in certificate was not conveyed to CloudFlare, the origin web server is running SPDY and node.js teams agree it violates protocol, or the origin server is running SPDY and NPN is not properly supported. */
  @SuppressWarnings("javadoc") _522_CONNECTION_TIMED_OUT(522, "Connection Timed Out"),

  /**This error is returned when CloudFlare could not reach the origin web server, for example because the DNS records for the origin server are incorrect. */
  @SuppressWarnings("javadoc") _523_ORIGIN_IS_UNREACHABLE(523, "Origin Is Unreachable"),

  /**This error is returned when CloudFlare was able to complete a TCP connection to the origin server, but did not receive a timely HTTP response. Running code on the origin web server required to generate the HTTP response is likely catching up with a recent increase in web traffic to the origin. */
  @SuppressWarnings("javadoc") _524_A_TIMEOUT_OCCURRED(524, "A Timeout Occurred"),

  /** This error is returned when SSL/TLS handshake failed. Common reasons include incompatible ciphers, the client requiring a valid certificate or missing the Server Name Indication (SNI). */
  @SuppressWarnings("javadoc") _525_SSL_HANDSHAKE_FAILED(525, "SSL Handshake Failed"),


  /** This error is returned when CloudFlare could not validate the SSL certificate on the origin web server. */
  @SuppressWarnings("javadoc") _526_INVALID_SSL_CERTIFICATE(526, "Invalid SSL Certificate"),

  /** This error is returned when the actual cause of the error can’t be detected. Railgun is a unique feature of CloudFlare that transmits web traffic between data centers more efficiently to reduce the effects of congestion. */
  @SuppressWarnings("javadoc") _527_RAILGUN_ERROR(527, "Railgun Error"),

  /**
   * The lone semicolon ends the constant list, so new constants can be added above it, each ending
   * in a comma, without touching the line before.
   */
  ;

  /**
   * Numeric status code as written in the status line, for example 404.
   */
  public final int     mCode;
  /**
   * Reason phrase for the status line. Several constants end with a trailing space, for example
   * "Processing " and "Early Hints ", so this text should be trimmed before it is joined with
   * other text or compared.
   */
  public final String  mText;
  /**
   * Origin of the code, such as an RFC or the service that uses it. It is null for constants built
   * with the two-argument constructor or the boolean constructor.
   */
  public final String  mAdditionalInfo;
  /**
   * Flag carried with the status about committing buffered data. Every constant shown uses a
   * constructor that sets it to false; only the boolean constructor can set it to true.
   */
  public final boolean mCommitBufferedData;

  /**
   * Used for codes whose origin is recorded, such as an RFC or a vendor. The buffered-data flag
   * stays false.
   */
  JcEHttpStatusCode(final int pCode, final String pText, final String pAdditionalInfo) {
    mCode                = pCode;
    mText                = pText;
    mAdditionalInfo      = pAdditionalInfo;
    mCommitBufferedData  = false;
  }
  /**
   * Lets a constant set the buffered-data flag directly, but then no origin text is kept. None of
   * the constants shown call this constructor.
   */
  JcEHttpStatusCode(final int pCode, final String pText, final boolean pCommitBufferedData) {
    mCode                = pCode;
    mText                = pText;
    mAdditionalInfo      = null;
    mCommitBufferedData  = pCommitBufferedData;
  }
  /**
   * Plain form for the common codes: no origin text and the buffered-data flag set to false.
   */
  JcEHttpStatusCode(final int pCode, final String pText) {
    mCode                = pCode;
    mText                = pText;
    mAdditionalInfo      = null;
    mCommitBufferedData  = false;
  }
}
